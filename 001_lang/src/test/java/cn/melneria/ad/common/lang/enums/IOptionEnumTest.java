/*
 * Checks IOptionEnum.toOptions against a small Color enum: each constant becomes an option whose
 * value is the constant name and whose label is its description, and the boolean flag leaves out
 * constants that stand for a combination of others.
 */
package cn.melneria.ad.common.lang.enums;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;

import org.junit.jupiter.api.Test;

@SuppressWarnings("deprecation")
class IOptionEnumTest {

    enum Color implements IOptionEnum<Integer> {
        RED(1, "红"),
        BLUE(2, "蓝"),
        /**
         * ANY overrides listEnums to return RED and BLUE, which marks it as a combination; the
         * other constants use the interface default.
         */
        ANY(3, "任意") {
            @Override
            public List<IOptionEnum<Integer>> listEnums() {
                return List.of(RED, BLUE);
            }
        };

        private final Integer value;
        private final String description;

        Color(Integer value, String description) {
            this.value = value;
            this.description = description;
        }

        @Override
        public Integer getValue() {
            return value;
        }

        @Override
        public String getDescription() {
            return description;
        }
    }

    @Test
    void toOptionsNamesEachEnumAndCanLeaveOutCombinations() {
        List<IOptionEnum.Option> all = IOptionEnum.toOptions(Color.class, false);
        assertThat(all).extracting(IOptionEnum.Option::getValue).containsExactly("RED", "BLUE", "ANY");
        assertThat(all).extracting(IOptionEnum.Option::getLabel).containsExactly("红", "蓝", "任意");
        // With true, ANY is left out because its listEnums names other constants, and the
        // remaining options keep declaration order.
        assertThat(IOptionEnum.toOptions(Color.class, true)).extracting(IOptionEnum.Option::getValue).containsExactly("RED", "BLUE");
    }
}
