package unnamed; public abstract class ProtoMessage {}
