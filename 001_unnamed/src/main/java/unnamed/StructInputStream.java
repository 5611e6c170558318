package unnamed; public class StructInputStream {}
