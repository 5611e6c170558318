package unnamed; public class ProtoLocks {}
