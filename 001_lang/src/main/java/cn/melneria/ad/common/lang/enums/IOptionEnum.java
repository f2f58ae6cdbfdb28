/*
 * Lets an enum describe each constant as a selectable option with a value, a constant name and a
 * description, and turns a whole enum class into a list of label/value pairs. A constant can stand
 * for several constants by overriding listEnums, and the single and combination checks are derived
 * from the size of that list. toOptions reads the class's constants and can drop combinations. It
 * wraps each remaining constant in an EnumOption, whose value is the constant name and whose label
 * is the description.
 */
package cn.melneria.ad.common.lang.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 实现 option enum
 *
 * @param <T> 枚举值类型
 */
@Deprecated
public interface IOptionEnum<T> {

    /**
     * option 的值
     *
     * @return 值
     */
    T getValue();

    /**
     * option 枚举的名字
     *
     * @return 名字
     */
    String name();

    /**
     * option 的描述
     *
     * @return 描述
     */
    String getDescription();

    /**
     * 对应的枚举集合
     *
     * @return 枚举集合
     */
    default List<IOptionEnum<T>> listEnums() {
        // By default a constant lists only itself, so it counts as single; a combination constant
        // overrides this with two or more members.
        return Collections.singletonList(this);
    }

    /**
     * 是否为组合枚举
     *
     * @return true : 组合枚举
     */
    default boolean isCombination() {
        return this.listEnums().size() > 1;
    }

    /**
     * 是否为独立枚举
     *
     * @return true : 独立枚举
     */
    default boolean isSingle() {
        return !this.isCombination();
    }

    /**
     * Enum 转换成 options
     *
     * @param clazz 枚举类型
     * @param filterCombination true : 过滤掉组合类型
     *
     * @return 选项
     */
    static <E extends IOptionEnum<?>> List<Option> toOptions(final Class<E> clazz, boolean filterCombination) {
        IOptionEnum<?>[] enums = clazz.getEnumConstants();
        // getEnumConstants gives null when the class is not an enum type, and the method then
        // returns null rather than an empty list.
        if (enums == null) {
            return null;
        }

        Stream<IOptionEnum<?>> stream = Arrays.stream(enums);

        if (filterCombination) {
            // 过滤组合状态
            return stream //
                .filter(IOptionEnum::isSingle) //
                .map(EnumOption::new) //
                .collect(Collectors.toList());
        } else {
            return stream //
                .map(EnumOption::new) //
                .collect(Collectors.toList());
        }
    }

    /**
     * option 实体
     */
    class Option<V> {

        protected final String label;
        protected final V value;

        public Option(V value, String label) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return this.label;
        }

        public V getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return "IOptionEnum.Option(label=" + this.getLabel() + ", value=" + this.getValue() + ")";
        }
    }

    class EnumOption extends Option<String> {

        private <E> EnumOption(IOptionEnum<E> optionEnum) {
            // Option's constructor takes the value first, so the constant name becomes the value
            // and the description becomes the label.
            super(optionEnum.name(), optionEnum.getDescription());
        }

        @Override
        public String toString() {
            return "IOptionEnum.EnumOption()";
        }
    }

}
