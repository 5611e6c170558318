package unnamed;

public class ServiceInfo {
    private String serviceName;
    private String className;
    private String[] tags;
    private boolean enabled;

    public ServiceInfo(String name, String className,
            String[] tags) {
        this.serviceName = name;
        this.className = className;
        this.tags = tags;
    }

    /**
     * Leaves every field unset, so the name and class name are null.
     */
    public ServiceInfo() {
    }

    public String getClassName() {
        return className;
    }

    /**
     * Get the name of the service.
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Get the tags of the service.
     */
    public String[] getTags() {
        return tags;
    }

    /**
     * Check if the service is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }
}
