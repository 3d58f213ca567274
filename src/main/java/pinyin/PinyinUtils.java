/*
 * Converts Chinese text to toneless pinyin from a hand-built table. A static block flattens TABLE
 * into a map from character to pinyin. toPinyin walks the text and tries the whole-word PHRASES
 * before single characters, while getInitial takes one sort letter from the same map. Characters
 * that cannot be converted are gathered into runs and written out unchanged between the pinyin
 * parts. All state is static and built once when the class loads, so the methods need no setup and
 * share no mutable data.
 */
package pinyin;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音（不带声调），用于城市列表按拼音排序、分组和搜索。
 * 没有拼音库可用，这里收的是城市名（国内省市、常去的县市和国外热门城市）里用到的字；
 * 多音字取它在城市名里的读音，个别城市名另有读法的（如 六安、番禺）整词查 PHRASES。
 * 表里没有的字原样保留，所以拼音以非字母开头的名字在列表里归到 "#"。
 */
public class PinyinUtils {

    /** 拼音 -> 读这个音的字 */
    private static final String[] TABLE = {
            "a", "阿",
            "ai", "艾",
            "an", "安鞍岸",
            "ao", "澳奥",
            "ba", "巴八芭坝",
            "bai", "白百拜",
            "ban", "版阪班",
            "bao", "保包宝",
            "bei", "北贝",
            "ben", "本",
            "beng", "蚌",
            "bi", "毕壁",
            "bian", "边",
            "bin", "滨宾槟",
            "bo", "博亳柏波",
            "bu", "埠布部",
            "cang", "沧",
            "cha", "察",
            "chang", "长昌常",
            "chao", "朝潮",
            "chen", "郴",
            "cheng", "成承城",
            "chi", "赤池",
            "chong", "重崇冲充",
            "chu", "滁楚",
            "chuan", "川",
            "chun", "春",
            "ci", "慈",
            "cun", "村",
            "da", "大达",
            "dai", "代戴",
            "dan", "丹儋郸",
            "dao", "岛道",
            "de", "德",
            "di", "迪底",
            "dian", "店",
            "ding", "定顶丁",
            "dong", "东",
            "du", "都独",
            "dun", "敦",
            "duo", "多",
            "e", "鄂峨额",
            "en", "恩",
            "er", "尔二洱",
            "fa", "法",
            "fan", "番",
            "fang", "防坊",
            "fei", "肥",
            "fen", "汾芬",
            "feng", "峰凤丰封",
            "fo", "佛",
            "fu", "福抚阜浮釜夫富",
            "gan", "甘赣感",
            "gang", "港岗冈",
            "gao", "高",
            "ge", "格哥",
            "gong", "贡",
            "gou", "沟",
            "gu", "固古谷",
            "guan", "关莞",
            "guang", "广",
            "gui", "桂贵",
            "guo", "郭果",
            "ha", "哈",
            "hai", "海",
            "han", "邯汉",
            "hang", "杭",
            "hao", "浩",
            "he", "河合和鹤菏贺",
            "hei", "黑",
            "heng", "衡",
            "hong", "红宏洪",
            "hu", "呼湖葫胡",
            "hua", "化华花",
            "huai", "淮怀",
            "huang", "黄皇凰煌",
            "hui", "惠徽",
            "hun", "珲",
            "ji", "吉济鸡冀矶暨",
            "jia", "家嘉佳加架",
            "jian", "建",
            "jiang", "江疆",
            "jiao", "焦",
            "jie", "揭界节",
            "jin", "金锦晋津",
            "jing", "京景荆靖",
            "jiu", "九酒旧",
            "ka", "喀",
            "kai", "开凯",
            "kang", "康",
            "ke", "克科",
            "ken", "垦",
            "kou", "口",
            "kun", "昆",
            "la", "拉",
            "lai", "莱来",
            "lan", "兰",
            "lang", "廊",
            "le", "乐勒",
            "leng", "楞",
            "li", "丽里利黎厘理粒溧犁",
            "lian", "连莲",
            "liang", "凉梁",
            "liao", "辽聊",
            "lin", "临林",
            "ling", "陵岭",
            "liu", "柳六",
            "long", "龙陇隆",
            "lou", "娄",
            "lu", "鲁泸芦庐",
            "lun", "伦",
            "luo", "洛罗漯",
            "lv", "吕",
            "ma", "马玛",
            "mai", "迈",
            "man", "满曼",
            "mao", "茂",
            "mei", "梅眉",
            "men", "门",
            "meng", "蒙",
            "mi", "密米",
            "mian", "绵",
            "ming", "明名",
            "mo", "墨莫漠",
            "mu", "木牡慕姆",
            "na", "那纳",
            "nan", "南",
            "nao", "淖",
            "nei", "内",
            "ni", "尼",
            "ning", "宁",
            "niu", "纽",
            "nong", "农",
            "nu", "怒",
            "pan", "盘攀",
            "ping", "平萍",
            "po", "坡",
            "pu", "莆濮普",
            "qi", "齐七奇",
            "qian", "潜黔迁千",
            "qin", "秦钦",
            "qing", "青清庆",
            "qiong", "琼",
            "qiu", "丘",
            "qu", "曲衢区",
            "quan", "泉",
            "rao", "饶",
            "ren", "仁",
            "ri", "日",
            "rui", "瑞",
            "sa", "萨",
            "sai", "塞",
            "san", "三",
            "se", "色",
            "sha", "沙",
            "shan", "山汕陕善杉",
            "shang", "商上",
            "shao", "韶绍邵",
            "shen", "深沈神",
            "sheng", "省绳",
            "shi", "石十狮施市世什",
            "shou", "首",
            "shu", "树熟",
            "shuang", "双",
            "shui", "水",
            "shun", "顺",
            "shuo", "朔",
            "si", "四斯",
            "song", "松",
            "su", "苏宿肃",
            "sui", "随遂绥",
            "ta", "塔",
            "tai", "太台泰",
            "tan", "潭滩坦",
            "tang", "唐",
            "tao", "桃",
            "te", "特",
            "ti", "提",
            "tian", "天田",
            "tie", "铁",
            "tong", "通同铜桐",
            "tou", "头",
            "tu", "吐",
            "wan", "万湾",
            "wei", "威潍渭卫维尾",
            "wen", "温文",
            "wu", "乌无武芜梧吴五婺",
            "xi", "西锡溪悉",
            "xia", "夏厦峡",
            "xian", "仙咸县岘暹",
            "xiang", "襄湘香乡",
            "xiao", "孝",
            "xin", "新信忻",
            "xing", "兴邢",
            "xiong", "雄",
            "xu", "徐许",
            "xuan", "宣",
            "ya", "雅亚鸭芽",
            "yan", "延烟盐岩彦堰",
            "yang", "阳扬",
            "yao", "姚",
            "ye", "也掖",
            "yi", "宜伊益义沂夷依",
            "yin", "银音阴",
            "ying", "营鹰",
            "yong", "永",
            "yu", "玉榆余峪禺",
            "yuan", "源原元远",
            "yue", "岳约",
            "yun", "云运匀",
            "zang", "藏",
            "zao", "枣",
            "ze", "泽则",
            "zha", "扎",
            "zhai", "寨",
            "zhan", "湛",
            "zhang", "张漳",
            "zhao", "昭肇照",
            "zhe", "浙",
            "zhen", "镇圳",
            "zheng", "郑",
            "zhi", "枝治指芝志",
            "zhong", "中忠",
            "zhou", "州洲舟周",
            "zhu", "株珠驻诸",
            "zhuang", "庄",
            "zi", "资自淄孜子",
            "zui", "嘴",
            "zun", "遵",
            "zuo", "左作",
    };

    /** 整词读音，优先于逐字查表 */
    private static final String[][] PHRASES = {
            {"六安", "lu", "an"},
            {"番禺", "pan", "yu"},
    };

    /**
     * Filled once by the static block below and only read after that; each key is a single UTF-16
     * char.
     */
    private static final Map<Character, String> CHAR_MAP = new HashMap<>();

    static {
        // Walks the pinyin/characters pairs two entries at a time, and the i + 1 < length test
        // ignores a trailing odd entry. Every character in the string maps to that pinyin; for
        // example, the "an" pair maps 安, 鞍 and 岸 to "an". If a character were listed under two
        // readings, the later put would win.
        for (int i = 0; i + 1 < TABLE.length; i += 2) {
            String pinyin = TABLE[i];
            String chars = TABLE[i + 1];
            for (int j = 0; j < chars.length(); j++) {
                CHAR_MAP.put(chars.charAt(j), pinyin);
            }
        }
    }

    /**
     * 逐字转成小写拼音，各字的拼音之间插入 separator。表里没有的字（字母、数字、生僻字）原样保留，
     * 连在一起的几个这样的字算一段。
     */
    public static String toPinyin(String text, String separator) {
        // Null text gives an empty string instead of an exception, and a null separator makes the
        // parts join with nothing between them.
        if (text == null) {
            return "";
        }
        if (separator == null) {
            separator = "";
        }
        StringBuilder result = new StringBuilder();
        StringBuilder other = new StringBuilder();
        int i = 0;
        // An index loop is used because a phrase match advances by more than one character.
        while (i < text.length()) {
            // Phrases are tried at every position before the single-character lookup, so a listed
            // city name overrides the per-character readings.
            String[] phrase = findPhrase(text, i);
            if (phrase != null) {
                // Any pending unknown characters are flushed first so that they stay ahead of this
                // part in the output.
                flush(result, other, separator);
                for (int k = 1; k < phrase.length; k++) {
                    append(result, phrase[k], separator);
                }
                // Skips the whole matched phrase. Example with separator " ": 番禺区 matches 番禺,
                // which gives "pan yu"; 区 then looks up "qu", and the result is "pan yu qu".
                i += phrase[0].length();
                continue;
            }
            char c = text.charAt(i);
            String pinyin = CHAR_MAP.get(c);
            if (pinyin != null) {
                flush(result, other, separator);
                append(result, pinyin, separator);
            } else {
                // Collected instead of appended, so a run such as "A1" becomes one part. Example
                // with separator "-": A1北京 gives A1-bei-jing.
                other.append(c);
            }
            i++;
        }
        // Writes out a run that ends the text, since no later pinyin part is left to flush it.
        flush(result, other, separator);
        return result.toString();
    }

    /**
     * 一个字的拼音首字母（大写）；字母返回它的大写；其它返回 "#"。
     */
    public static String getInitial(char c) {
        // Uses only the single-character table, not PHRASES. Example: 北 gives "B", 'x' gives "X",
        // and '1' gives "#".
        String pinyin = CHAR_MAP.get(c);
        if (pinyin != null) {
            return pinyin.substring(0, 1).toUpperCase();
        }
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            // ASCII letters are upper-cased so that lower and upper case fall into the same group.
            return String.valueOf(Character.toUpperCase(c));
        }
        // Digits, punctuation and any character missing from the table all share "#".
        return "#";
    }

    /**
     * Linear scan in PHRASES order; the first entry whose word starts at index wins, and null
     * means none matched.
     */
    private static String[] findPhrase(String text, int index) {
        for (String[] phrase : PHRASES) {
            if (text.startsWith(phrase[0], index)) {
                return phrase;
            }
        }
        return null;
    }

    /**
     * Writes the gathered run as one part and empties the buffer for the next run. An empty buffer
     * adds nothing, so no stray separator appears.
     */
    private static void flush(StringBuilder result, StringBuilder other, String separator) {
        if (other.length() > 0) {
            append(result, other.toString(), separator);
            other.setLength(0);
        }
    }

    private static void append(StringBuilder result, String part, String separator) {
        // The separator goes only between parts and never before the first, so the result has no
        // leading or trailing separator.
        if (result.length() > 0) {
            result.append(separator);
        }
        result.append(part);
    }
}
