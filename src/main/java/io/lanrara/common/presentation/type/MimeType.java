package io.lanrara.common.presentation.type;

/**
 * File types accepted by a data import.
 */
public enum MimeType {
    CSV("text/csv");

    private final String applicationType;

    MimeType(String applicationType) {
        this.applicationType = applicationType;
    }

    public String getApplicationType() {
        return applicationType;
    }
}
