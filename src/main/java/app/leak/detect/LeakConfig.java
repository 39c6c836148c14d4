package app.leak.detect;

/**
 * Switch for MemoryLeakDetector; off unless set.
 */
public class LeakConfig {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
