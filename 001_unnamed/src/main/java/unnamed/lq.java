package unnamed; public abstract class lq {}
