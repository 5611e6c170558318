package unnamed; public abstract class NanoMessage {}
