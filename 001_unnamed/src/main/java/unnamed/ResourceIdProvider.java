package unnamed;

/**
 * Hands the app's resource ids to code that can't name R (ValueProvider forwards to it; the app
 * registers its ResCallback at start).
 */
public interface ResourceIdProvider {
    int getFirstValue();

    int getSecondValue();

    int getThirdValue();

    int getFourthValue();

    int getFifthValue();

    int getSixthValue();

    int getSeventhValue();

    int getEighthValue();
}
