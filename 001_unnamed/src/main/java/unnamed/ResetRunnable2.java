/*
 * When run, resets the VoIP main engine state, passing true for both of its flags.
 */
package unnamed;

class ResetRunnable2 implements Runnable
{
    final OnCallFragment fragment;
    
    ResetRunnable2(OnCallFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void run()
    {
        VoipMainEngine.getInstance().resetState(true, true);
    }
}
