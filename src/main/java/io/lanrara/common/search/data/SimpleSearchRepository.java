package io.lanrara.common.search.data;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Base of the search repositories: CRUD plus Specification execution for the advanced search.
 */
@NoRepositoryBean
public interface SimpleSearchRepository<T, ID> extends JpaRepository<T, ID>, JpaSpecificationExecutor<T> {
}
