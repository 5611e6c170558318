package unnamed; public class lk {}
