package unnamed; public class CodedInputReader {}
