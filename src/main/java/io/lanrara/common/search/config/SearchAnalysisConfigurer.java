package io.lanrara.common.search.config;

import org.hibernate.search.backend.lucene.analysis.LuceneAnalysisConfigurationContext;
import org.hibernate.search.backend.lucene.analysis.LuceneAnalysisConfigurer;

/**
 * The analyzers the entity templates name for their full-text fields (Lucene backend, set in
 * config/search.yml).
 */
public class SearchAnalysisConfigurer implements LuceneAnalysisConfigurer {

    @Override
    public void configure(LuceneAnalysisConfigurationContext context) {
        context.analyzer("SIMPLE_STRING").custom()
                .tokenizer("standard")
                .tokenFilter("lowercase");
    }
}
