// Stand-in for the User Messaging Platform's request parameters (not served here): the stand-in's
// update takes none of them into account.
package com.google.android.ump;

public final class ConsentRequestParameters {
    ConsentRequestParameters() {
    }

    public static final class Builder {
        /**
         * The tag is not kept here, unlike the real builder.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
