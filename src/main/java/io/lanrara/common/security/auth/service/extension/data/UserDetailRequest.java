/*
 * Pairs a request URI with a map of form values. Both are fixed at construction, and the map is
 * kept as the same reference that was passed in.
 */
package io.lanrara.common.security.auth.service.extension.data;

import java.io.Serializable;
import java.util.Map;

public class UserDetailRequest implements Serializable {

    private String requestUri ;
    private Map<String, Object> formData ;

    public UserDetailRequest(final String requestUri, final Map<String, Object> formData) {
        this.requestUri = requestUri ;
        this.formData = formData ;
    }

    public String getRequestUri() { return requestUri ; }
    public Map<String, Object> getFormData() { return formData ; }
}
