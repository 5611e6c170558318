/*
 * ResultCallback2 subclass that only holds a PrivateListManager reference.
 */
package unnamed;

class ManagerCallback extends ResultCallback2
{
  ManagerCallback(PrivateListManager paramPrivateListManager)
  {
    this.manager = paramPrivateListManager;
  }

  final PrivateListManager manager;
}
