/*
 * A ResultCallback2 that keeps the PbOwnMsgEngine it was created for.
 */
package unnamed;

class SmsVersionInitializer extends ResultCallback2 {
    final PbOwnMsgEngine owner;

    SmsVersionInitializer(PbOwnMsgEngine val) {
        this.owner = val;
    }
}
