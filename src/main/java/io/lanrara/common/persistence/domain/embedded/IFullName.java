/*
 * Gives read access to a full name and to its first, last and middle parts.
 */
package io.lanrara.common.persistence.domain.embedded;

public interface IFullName {
    String getFullName();

    String getFirstName();

    String getLastName();

    String getMiddleName();
}
