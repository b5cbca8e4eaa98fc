/*
 * Spring configuration that registers the injected class transformer on the injected load-time
 * weaver and republishes that weaver under the platformLoadTimeWeaver name. It also exposes a
 * string list bean with one element.
 */
package io.lanrara.common.configuration;

import java.lang.instrument.ClassFileTransformer;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.instrument.classloading.LoadTimeWeaver;

@Configuration
public class PlatformConfiguration {
    @Autowired
    protected LoadTimeWeaver loadTimeWeaver;

    @Autowired
    protected ClassFileTransformer classTransformManager;

    @Bean(name = "platformLoadTimeWeaver")
    public LoadTimeWeaver platformLoadTimeWeaver(){
        // Registration is a side effect of building this bean, so it runs when the container
        // creates the bean.
        loadTimeWeaver.addTransformer(classTransformManager);
        return loadTimeWeaver;
    }

    @Bean(name = "testMergeList")
    public List<String> testMergeList(){

        List<String> mergeList = new ArrayList<>();
        mergeList.add("common");
        return mergeList;
    }

}
