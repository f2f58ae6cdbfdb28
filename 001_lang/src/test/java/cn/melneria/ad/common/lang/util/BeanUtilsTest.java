/*
 * Exercises the property-copying conversions in BeanUtils, Converts and Convertible with a Source
 * bean that has only a getter and a Target bean with a getter and a setter, so each passing case
 * shows the name value moving from getter to setter by property name. Null inputs, null list
 * elements and empty Optionals are expected to come out as null or empty rather than fail.
 */
package cn.melneria.ad.common.lang.util;

import static org.assertj.core.api.Assertions.assertThat;

import cn.melneria.ad.common.lang.convert.Convertible;
import cn.melneria.ad.common.lang.convert.Converts;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class BeanUtilsTest {

    /**
     * Source implements Convertible so that its own convert method can be called; its name starts
     * as "ann" and has no setter.
     */
    public static class Source implements Convertible {
        private String name = "ann";

        public String getName() {
            return name;
        }
    }

    public static class Target {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @Test
    void copiesBeansToNewTargets() {
        assertThat(BeanUtils.convert(new Source(), Target::new).getName()).isEqualTo("ann");
        assertThat(BeanUtils.convert(null, Target::new)).isNull();
        // A null element inside the list is expected to map to a null target at the same position
        // rather than be dropped, which is why the extractor guards against null.
        assertThat(BeanUtils.convertList(Arrays.asList(new Source(), null), Target::new))
            .extracting(target -> target == null ? null : target.getName()).containsExactly("ann", null);
        // A null list yields an empty list, not null.
        assertThat(BeanUtils.convertList(null, Target::new)).isEmpty();
        Target[] array = BeanUtils.convertToArray(List.of(new Source()), Target::new);
        assertThat(array).extracting(Target::getName).containsExactly("ann");
        assertThat(BeanUtils.convertToList(new Object[] {new Source()}, Target::new)).hasSize(1);
    }

    @Test
    void optionalConversions() {
        assertThat(BeanUtils.convertToOptional(new Source(), Target::new)).map(Target::getName).contains("ann");
        assertThat(BeanUtils.convertToOptional(null, Target::new)).isEmpty();
        assertThat(BeanUtils.optionalConvert(Optional.of(new Source()), Target::new)).isPresent();
        assertThat(BeanUtils.optionalConvert(Optional.empty(), Target::new)).isEmpty();
    }

    @Test
    void convertsAndConvertible() {
        assertThat(Converts.copyProperties(Target::new).apply(new Source()).getName()).isEqualTo("ann");
        assertThat(new Source().convert(Target::new).getName()).isEqualTo("ann");
        // The static map factory returns a function that maps a null source to null.
        assertThat(Convertible.<Source, Target>map(Target::new).apply(null)).isNull();
    }
}
