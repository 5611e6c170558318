package unnamed; public class WireUtil {}
