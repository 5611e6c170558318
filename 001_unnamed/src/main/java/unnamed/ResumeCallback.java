/*
 * ResultCallback2 whose call resumes the engine's callLogAdapter; it has no state of its own.
 */
package unnamed;

class ResumeCallback extends ResultCallback2 {
    final CallLogEngine owner;

    ResumeCallback(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        this.owner.callLogAdapter.resume();
    }
}
