/*
 * Stand-in for CountdownView's DynamicConfig (com.github.iwgang:countdownview), which no registry
 * the build uses serves: only what the app calls, under the library's names. It says which units a
 * CountdownView shows; the app only turns the days on.
 */
package cn.iwgang.countdownview;

public class DynamicConfig {

    private final Boolean isShowDay;

    private DynamicConfig(Builder builder) {
        this.isShowDay = builder.isShowDay;
    }

    /** Whether days are shown; null leaves the view's setting as it is. */
    public Boolean isShowDay() {
        return isShowDay;
    }

    public static class Builder {
        private Boolean isShowDay;

        public Builder setShowDay(Boolean isShowDay) {
            this.isShowDay = isShowDay;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
