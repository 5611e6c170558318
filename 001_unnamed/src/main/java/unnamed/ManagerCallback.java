package unnamed;

/**
 * Holds only the manager reference and adds no behaviour of its own.
 */
class ManagerCallback extends ResultCallback
{
  ManagerCallback(PrivateListManager paramPrivateListManager)
  {
    this.manager = paramPrivateListManager;
  }

  final PrivateListManager manager;
}
