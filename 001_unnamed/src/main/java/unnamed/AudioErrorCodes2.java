/*
 * Ten numbered int getters. AudioErrorCodes supplies them from VoipAdapterUtil check fields, and
 * AudioFacade.getCapabilities hands out the host's instance.
 */
package unnamed;

public interface AudioErrorCodes2 {

    public abstract int getStateCode1();

    public abstract int getStateCode2();

    public abstract int getStateCode3();

    public abstract int getStateCode4();

    public abstract int getStateCode5();

    public abstract int getStateCode6();

    public abstract int getStateCode7();

    public abstract int getStateCode8();

    public abstract int getStateCode9();

    public abstract int getStateCode10();
}
