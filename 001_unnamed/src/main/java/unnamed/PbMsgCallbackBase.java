/*
 * ResultCallback2 holding the OwnMsgEngine it was created for.
 */
package unnamed;

class PbMsgCallbackBase extends ResultCallback2
{
  final OwnMsgEngine mOuter;

  PbMsgCallbackBase(OwnMsgEngine outer)
  {
    this.mOuter = outer;
  }
}
