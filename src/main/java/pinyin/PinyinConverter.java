package pinyin;

/**
 * 与 PinyinUtils 是同一个转换；城市列表的调用处写作 PinyinConverter，沿用 PinyinUtils 的查表。
 */
public class PinyinConverter extends PinyinUtils {
}
