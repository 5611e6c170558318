/*
 * Dials the owner's number with vibration on, using the SIM position at simIndex in the owner's
 * position list and the owner's flag as skipVoipCheck.
 */
package unnamed;

class SimDelayedRunnable implements Runnable{
	
	final int simIndex;
	final SimChoiceCallback owner;
	SimDelayedRunnable(SimChoiceCallback o, int s){
		owner = o;
		this.simIndex = s;
	}
	
	  @Override
	  public void run() {
		  KeyNormalizer.dialNumber(this.owner.context, true, this.owner.number, ((Integer)this.owner.simPositions.get(this.simIndex)).intValue(), this.owner.showDialog);
	  }
	
}
