package unnamed; public class WireFormat {}
