/*
 * Shows a tip from a fixed string resource over the contact fragment's activity through
 * AvatarLoader, with 3 as the last argument.
 */
package unnamed;

class ShowContactDialogTask implements Runnable {
    final ContactListFragment fragment;
    ShowContactDialogTask(ContactListFragment contactListFragment) {
        this.fragment = contactListFragment;
    }

    public void run() {
        AvatarLoader.showTip(this.fragment.getActivity(), 2131427923, 3);
    }
}
