package unnamed; public class PeerInfo2 {}
