package unnamed; public class DetailPayload {}
