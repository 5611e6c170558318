package unnamed; public class StructOutputStream {}
