package unnamed; public class lt {}
