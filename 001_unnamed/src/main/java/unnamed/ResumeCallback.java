package unnamed;

class ResumeCallback extends ResultCallback2 {
    final CallLogManager owner;

    ResumeCallback(CallLogManager owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        // Resumes the call-log adapter when the result callback fires.
        this.owner.callLogAdapter.resume();
    }
}
