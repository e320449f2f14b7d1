package com.dornemex.portal.biz.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CnToSpell {
	
	private static Logger logger = LoggerFactory.getLogger(CnToSpell.class);
	
	/**
	 * Raw maps: spellMap holds syllable -> Integer start code, and uncommonWordsMap holds
	 * Character -> String. Casts elsewhere assume these types.
	 */
	private static Map spellMap = null;
	private static Map uncommonWordsMap = null;
	
	static {
		// Both maps are still null when the static block runs, so this always builds them; the
		// synchronized wrappers cover puts through putUncommonWord at runtime.
		if (spellMap == null) {
			spellMap = Collections.synchronizedMap(new LinkedHashMap(396));
			uncommonWordsMap = Collections.synchronizedMap(new LinkedHashMap(200));
		}
		// initialize must fill spellMap before any lookup, and the sorted insertion order it uses
		// is what the range search relies on.
		CnToSpell.initialize();
		CnToSpell.initUncommonWordsMap();
	}
	
	/**
	 * 不要让创建该工具类的对象
	 *
	 */
	private CnToSpell() {}
	
	/**
	 * Each entry records the lowest GBK code (in getCnAscii's signed form) that reads as this
	 * syllable; the entry runs up to the next entry's start.
	 */
	private static void putSpellMap(String spellStr, int ascii) {
		spellMap.put(spellStr, new Integer(ascii));
	}

	/**
	 * 多音字词语拼音映射
	 *
	 */
	private static void initUncommonWordsMap()  {
		Properties properties = null;
		InputStream is = null;
		try {			
			    is = CnToSpell.class.getClassLoader().getResourceAsStream("com/dornemex/eas/hr/base/util/complexPingYinForName.properties");//加载字符流  
			    properties = new Properties();
				// If the resource is missing, is is null and load throws; the catch logs it and
				// the map stays empty, so class loading still succeeds.
				properties.load(is);
				Iterator it = properties.entrySet().iterator();
				while(it.hasNext()) {
					Map.Entry entry = (Map.Entry) it.next();
					String key = (String)entry.getKey();
					// Empty keys are skipped, since they have no first char to use.
					if (key != null && key.toCharArray().length > 0) {
						uncommonWordsMap.put(
							new Character(key.toCharArray()[0]), entry.getValue());					
					}
				}		
		} catch (Exception e) {
			logger.error("complexPingYinForNameError",e);
		}finally{
			try {
				if(is!=null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private static void initialize() {
		// Syllables that start with a vowel carry a leading ’. getSpell skips it when it takes
		// only the first letter; in full spelling it stays in the output.
		putSpellMap("’a", -20319); // 腌
		putSpellMap("’ai", -20317); // 埃
		putSpellMap("’an", -20304); // 按
		putSpellMap("’ang", -20295); // 昂
		putSpellMap("’ao", -20292); // 凹
		putSpellMap("ba", -20283); // 芭
		putSpellMap("bai", -20265); // 白
		putSpellMap("ban", -20257); // 般
		putSpellMap("bang", -20242); // 帮
		putSpellMap("bao", -20230); // 薄
		putSpellMap("bei", -20051); // 背
		putSpellMap("ben", -20036); // 奔
		putSpellMap("beng", -20032); // 崩
		putSpellMap("bi", -20026); // 逼
		putSpellMap("bian", -20002); // 边
		putSpellMap("biao", -19990); // 彪
		putSpellMap("bie", -19986); // 憋
		putSpellMap("bin", -19982); // 彬
		putSpellMap("bing", -19976); // 并
		putSpellMap("bo", -19805); // 波
		putSpellMap("bu", -19784); // 不
		putSpellMap("ca", -19775); // 擦
		putSpellMap("cai", -19774); // 猜
		putSpellMap("can", -19763); // 参
		putSpellMap("cang", -19756); // 仓
		putSpellMap("cao", -19751); // 曹
		putSpellMap("ce", -19746); // 策
		putSpellMap("ceng", -19741); // 层
		putSpellMap("cha", -19739); // 叉
		putSpellMap("chai", -19728); // 豺
		putSpellMap("chan", -19725); // 缠
		putSpellMap("chang", -19715); // 昌
		putSpellMap("chao", -19540); // 超
		putSpellMap("che", -19531); // 彻
		putSpellMap("chen", -19525); // 琛
		putSpellMap("cheng", -19515); // 呈
		putSpellMap("chi", -19500); // 吃
		putSpellMap("chong", -19484); // 冲
		putSpellMap("chou", -19479); // 仇
		putSpellMap("chu", -19467); // 初
		putSpellMap("chuai", -19289); // 揣
		putSpellMap("chuan", -19288); // 川
		putSpellMap("chuang", -19281); // 创
		putSpellMap("chui", -19275); // 吹
		putSpellMap("chun", -19270); // 春
		putSpellMap("chuo", -19263); // 戳
		putSpellMap("ci", -19261); // 疵
		putSpellMap("cong", -19249); // 从
		putSpellMap("cou", -19243); // 凑
		putSpellMap("cu", -19242); // 粗
		putSpellMap("cuan", -19238); // 蹿
		putSpellMap("cui", -19235); // 摧
		putSpellMap("cun", -19227); // 村
		putSpellMap("cuo", -19224); // 搓
		putSpellMap("da", -19218); // 搭
		putSpellMap("dai", -19212); // 黛
		putSpellMap("dan", -19038); // 胆
		putSpellMap("dang", -19023); // 当
		putSpellMap("dao", -19018); // 刀
		putSpellMap("de", -19006); // 的
		putSpellMap("deng", -19003); // 蹬
		putSpellMap("di", -18996); // 低
		putSpellMap("dian", -18977); // 颠
		putSpellMap("diao", -18961); // 雕
		putSpellMap("die", -18952); // 跌
		putSpellMap("ding", -18783); // 叮
		putSpellMap("diu", -18774); // 丢
		putSpellMap("dong", -18773); // 东
		putSpellMap("dou", -18763); // 都
		putSpellMap("du", -18756); // 督
		putSpellMap("duan", -18741); // 端
		putSpellMap("dui", -18735); // 堆
		putSpellMap("dun", -18731); // 敦
		putSpellMap("duo", -18722); // 多
		putSpellMap("’e", -18710); // 婀
		putSpellMap("’en", -18697); // 恩
		putSpellMap("’er", -18696); // 儿
		putSpellMap("fa", -18526); // 法
		putSpellMap("fan", -18518); // 帆
		putSpellMap("fang", -18501); // 方
		putSpellMap("fei", -18490); // 飞
		putSpellMap("fen", -18478); // 分
		putSpellMap("feng", -18463); // 丰
		putSpellMap("fo", -18448); // 佛
		putSpellMap("fou", -18447); // 缶
		putSpellMap("fu", -18446); // 敷
		putSpellMap("ga", -18239); // 嘎
		putSpellMap("gai", -18237); // 该
		putSpellMap("gan", -18231); // 甘
		putSpellMap("gang", -18220); // 刚
		putSpellMap("gao", -18211); // 篙
		putSpellMap("ge", -18201); // 戈
		putSpellMap("gei", -18184); // 给
		putSpellMap("gen", -18183); // 根
		putSpellMap("geng", -18181); // 庚
		putSpellMap("gong", -18012); // 工
		putSpellMap("gou", -17997); // 勾
		putSpellMap("gu", -17988); // 孤
		putSpellMap("gua", -17970); // 瓜
		putSpellMap("guai", -17964); // 乖
		putSpellMap("guan", -17961); // 关
		putSpellMap("guang", -17950); // 光
		putSpellMap("gui", -17947); // 规
		putSpellMap("gun", -17931); // 棍
		putSpellMap("guo", -17928); // 果
		putSpellMap("ha", -17922); // 哈
		putSpellMap("hai", -17759); // 还
		putSpellMap("han", -17752); // 含
		putSpellMap("hang", -17733); // 航
		putSpellMap("hao", -17730); // 蒿
		putSpellMap("he", -17721); // 呵
		putSpellMap("hei", -17703); // 黑
		putSpellMap("hen", -17701); // 很
		putSpellMap("heng", -17697); // 横
		putSpellMap("hong", -17692); // 轰
		putSpellMap("hou", -17683); // 喉
		putSpellMap("hu", -17676); // 乎
		putSpellMap("hua", -17496); // 花
		putSpellMap("huai", -17487); // 怀
		putSpellMap("huan", -17482); // 欢
		putSpellMap("huang", -17468); // 荒
		putSpellMap("hui", -17454); // 汇
		putSpellMap("hun", -17433); // 昏
		putSpellMap("huo", -17427); // 火
		putSpellMap("ji", -17417); // 几
		putSpellMap("jia", -17202); // 加
		putSpellMap("jian", -17185); // 尖
		putSpellMap("jiang", -16983); // 江
		putSpellMap("jiao", -16970); // 椒
		putSpellMap("jie", -16942); // 皆
		putSpellMap("jin", -16915); // 今
		putSpellMap("jing", -16733); // 京
		putSpellMap("jiong", -16708); // 窘
		putSpellMap("jiu", -16706); // 九
		putSpellMap("ju", -16689); // 举
		putSpellMap("juan", -16664); // 卷
		putSpellMap("jue", -16657); // 攫
		putSpellMap("jun", -16647); // 军
		putSpellMap("ka", -16474); // 咖
		putSpellMap("kai", -16470); // 开
		putSpellMap("kan", -16465); // 刊
		putSpellMap("kang", -16459); // 慷
		putSpellMap("kao", -16452); // 靠
		putSpellMap("ke", -16448); // 科
		putSpellMap("ken", -16433); // 肯
		putSpellMap("keng", -16429); // 坑
		putSpellMap("kong", -16427); // 空
		putSpellMap("kou", -16423); // 抠
		putSpellMap("ku", -16419); // 苦
		putSpellMap("kua", -16412); // 夸
		putSpellMap("kuai", -16407); // 快
		putSpellMap("kuan", -16403); // 宽
		putSpellMap("kuang", -16401); // 筐
		putSpellMap("kui", -16393); // 亏
		putSpellMap("kun", -16220); // 昆
		putSpellMap("kuo", -16216); // 扩
		putSpellMap("la", -16212); // 拉
		putSpellMap("lai", -16205); // 莱
		putSpellMap("lan", -16202); // 兰
		putSpellMap("lang", -16187); // 郎
		putSpellMap("lao", -16180); // 捞
		putSpellMap("le", -16171); // 乐
		putSpellMap("lei", -16169); // 雷
		putSpellMap("leng", -16158); // 冷
		putSpellMap("li", -16155); // 厘
		putSpellMap("lia", -15959); // 俩
		putSpellMap("lian", -15958); // 联
		putSpellMap("liang", -15944); // 良
		putSpellMap("liao", -15933); // 撩
		putSpellMap("lie", -15920); // 列
		putSpellMap("lin", -15915); // 拎
		putSpellMap("ling", -15903); // 灵
		putSpellMap("liu", -15889); // 刘
		putSpellMap("long", -15878); // 龙
		putSpellMap("lou", -15707); // 漏
		putSpellMap("lu", -15701); // 芦
		putSpellMap("lv", -15681); // 捋
		putSpellMap("luan", -15667); // 峦
		putSpellMap("lue", -15661); // 掠
		putSpellMap("lun", -15659); // 轮
		putSpellMap("luo", -15652); // 罗
		putSpellMap("ma", -15640); // 麻
		putSpellMap("mai", -15631); // 埋
		putSpellMap("man", -15625); // 满
		putSpellMap("mang", -15454); // 茫
		putSpellMap("mao", -15448); // 毛
		putSpellMap("me", -15436); // 么
		putSpellMap("mei", -15435); // 眉
		putSpellMap("men", -15419); // 门
		putSpellMap("meng", -15416); // 蒙
		putSpellMap("mi", -15408); // 眯
		putSpellMap("mian", -15394); // 绵
		putSpellMap("miao", -15385); // 苗
		putSpellMap("mie", -15377); // 灭
		putSpellMap("min", -15375); // 敏
		putSpellMap("ming", -15369); // 铭
		putSpellMap("miu", -15363); // 谬
		putSpellMap("mo", -15362); // 摸
		putSpellMap("mou", -15183); // 眸
		putSpellMap("mu", -15180); // 木
		putSpellMap("na", -15165); // 拿
		putSpellMap("nai", -15158); // 奶
		putSpellMap("nan", -15153); // 难
		putSpellMap("nang", -15150); // 囊
		putSpellMap("nao", -15149); // 呶
		putSpellMap("ne", -15144); // 呢
		putSpellMap("nei", -15143); // 内
		putSpellMap("nen", -15141); // 嫩
		putSpellMap("neng", -15140); // 能
		putSpellMap("ni", -15139); // 你
		putSpellMap("nian", -15128); // 年
		putSpellMap("niang", -15121); // 酿
		putSpellMap("niao", -15119); // 鸟
		putSpellMap("nie", -15117); // 捏
		putSpellMap("nin", -15110); // 您
		putSpellMap("ning", -15109); // 柠
		putSpellMap("niu", -14941); // 牛
		putSpellMap("nong", -14937); // 浓
		putSpellMap("nu", -14933); // 奴
		putSpellMap("nv", -14930); // 女
		putSpellMap("nuan", -14929); // 暖
		putSpellMap("nue", -14928); // 虐
		putSpellMap("nuo", -14926); // 诺
		putSpellMap("’o", -14922); // 喔
		putSpellMap("’ou", -14921); // 欧
		putSpellMap("pa", -14914); // 啪
		putSpellMap("pai", -14908); // 排
		putSpellMap("pan", -14902); // 盘
		putSpellMap("pang", -14894); // 旁
		putSpellMap("pao", -14889); // 抛
		putSpellMap("pei", -14882); // 培
		putSpellMap("pen", -14873); // 喷
		putSpellMap("peng", -14871); // 烹
		putSpellMap("pi", -14857); // 皮
		putSpellMap("pian", -14678); // 偏
		putSpellMap("piao", -14674); // 瓢
		putSpellMap("pie", -14670); // 撇
		putSpellMap("pin", -14668); // 拼
		putSpellMap("ping", -14663); // 乒
		putSpellMap("po", -14654); // 坡
		putSpellMap("pu", -14645); // 扑
		putSpellMap("qi", -14630); // 七
		putSpellMap("qia", -14594); // 掐
		putSpellMap("qian", -14429); // 千
		putSpellMap("qiang", -14407); // 枪
		putSpellMap("qiao", -14399); // 悄
		putSpellMap("qie", -14384); // 切
		putSpellMap("qin", -14379); // 侵
		putSpellMap("qing", -14368); // 亲
		putSpellMap("qiong", -14355); // 穷
		putSpellMap("qiu", -14353); // 秋
		putSpellMap("qu", -14345); // 趋
		putSpellMap("quan", -14170); // 权
		putSpellMap("que", -14159); // 缺
		putSpellMap("qun", -14151); // 群
		putSpellMap("ran", -14149); // 然
		putSpellMap("rang", -14145); // 嚷
		putSpellMap("rao", -14140); // 饶
		putSpellMap("re", -14137); // 热
		putSpellMap("ren", -14135); // 人
		putSpellMap("reng", -14125); // 扔
		putSpellMap("ri", -14123); // 日
		putSpellMap("rong", -14122); // 荣
		putSpellMap("rou", -14112); // 柔
		putSpellMap("ru", -14109); // 如
		putSpellMap("ruan", -14099); // 软
		putSpellMap("rui", -14097); // 蕊
		putSpellMap("run", -14094); // 闰
		putSpellMap("ruo", -14092); // 若
		putSpellMap("sa", -14090); // 洒
		putSpellMap("sai", -14087); // 赛
		putSpellMap("san", -14083); // 三
		putSpellMap("sang", -13917); // 桑
		putSpellMap("sao", -13914); // 扫
		putSpellMap("se", -13910); // 涩
		putSpellMap("sen", -13907); // 森
		putSpellMap("seng", -13906); // 僧
		putSpellMap("sha", -13905); // 杀
		putSpellMap("shai", -13896); // 筛
		putSpellMap("shan", -13894); // 山
		putSpellMap("shang", -13878); // 伤
		putSpellMap("shao", -13870); // 捎
		putSpellMap("she", -13859); // 赊
		putSpellMap("shen", -13847); // 申
		putSpellMap("sheng", -13831); // 生
		putSpellMap("shi", -13658); // 势
		putSpellMap("shou", -13611); // 收
		putSpellMap("shu", -13601); // 书
		putSpellMap("shua", -13406); // 刷
		putSpellMap("shuai", -13404); // 帅
		putSpellMap("shuan", -13400); // 闩
		putSpellMap("shuang", -13398); // 双
		putSpellMap("shui", -13395); // 水
		putSpellMap("shun", -13391); // 顺
		putSpellMap("shuo", -13387); // 说
		putSpellMap("si", -13383); // 司
		putSpellMap("song", -13367); // 松
		putSpellMap("sou", -13359); // 搜
		putSpellMap("su", -13356); // 苏
		putSpellMap("suan", -13343); // 酸
		putSpellMap("sui", -13340); // 岁
		putSpellMap("sun", -13329); // 损
		putSpellMap("suo", -13326); // 梭
		putSpellMap("ta", -13318); // 塌
		putSpellMap("tai", -13147); // 台
		putSpellMap("tan", -13138); // 坛
		putSpellMap("tang", -13120); // 唐
		putSpellMap("tao", -13107); // 涛
		putSpellMap("te", -13096); // 特
		putSpellMap("teng", -13095); // 疼
		putSpellMap("ti", -13091); // 梯
		putSpellMap("tian", -13076); // 甜
		putSpellMap("tiao", -13068); // 挑
		putSpellMap("tie", -13063); // 贴
		putSpellMap("ting", -13060); // 厅
		putSpellMap("tong", -12888); // 同
		putSpellMap("tou", -12875); // 偷
		putSpellMap("tu", -12871); // 图
		putSpellMap("tuan", -12860); // 团
		putSpellMap("tui", -12858); // 腿
		putSpellMap("tun", -12852); // 囤
		putSpellMap("tuo", -12849); // 拖
		putSpellMap("wa", -12838); // 挖
		putSpellMap("wai", -12831); // 外
		putSpellMap("wan", -12829); // 弯
		putSpellMap("wang", -12812); // 汪
		putSpellMap("wei", -12802); // 微
		putSpellMap("wen", -12607); // 温
		putSpellMap("weng", -12597); // 翁
		putSpellMap("wo", -12594); // 窝
		putSpellMap("wu", -12585); // 乌
		putSpellMap("xi", -12556); // 吸
		putSpellMap("xia", -12359); // 下
		putSpellMap("xian", -12346); // 先
		putSpellMap("xiang", -12320); // 相
		putSpellMap("xiao", -12300); // 箫
		putSpellMap("xie", -12120); // 些
		putSpellMap("xin", -12099); // 心
		putSpellMap("xing", -12089); // 星
		putSpellMap("xiong", -12074); // 兄
		putSpellMap("xiu", -12067); // 休
		putSpellMap("xu", -12058); // 徐
		putSpellMap("xuan", -12039); // 宣
		putSpellMap("xue", -11867); // 靴
		putSpellMap("xun", -11861); // 寻
		putSpellMap("ya", -11847); // 压
		putSpellMap("yan", -11831); // 延
		putSpellMap("yang", -11798); // 羊
		putSpellMap("yao", -11781); // 腰
		putSpellMap("ye", -11604); // 耶
		putSpellMap("yi", -11589); // 一
		putSpellMap("yin", -11536); // 因
		putSpellMap("ying", -11358); // 英
		putSpellMap("yo", -11340); // 哟
		putSpellMap("yong", -11339); // 雍
		putSpellMap("you", -11324); // 有
		putSpellMap("yu", -11303); // 于
		putSpellMap("yuan", -11097); // 元
		putSpellMap("yue", -11077); // 月
		putSpellMap("yun", -11067); // 云
		putSpellMap("za", -11055); // 砸
		putSpellMap("zai", -11052); // 在
		putSpellMap("zan", -11045); // 咱
		putSpellMap("zang", -11041); // 脏
		putSpellMap("zao", -11038); // 糟
		putSpellMap("ze", -11024); // 则
		putSpellMap("zei", -11020); // 贼
		putSpellMap("zen", -11019); // 怎
		putSpellMap("zeng", -11018); // 增
		putSpellMap("zha", -11014); // 扎
		putSpellMap("zhai", -10838); // 摘
		putSpellMap("zhan", -10832); // 粘
		putSpellMap("zhang", -10815); // 张
		putSpellMap("zhao", -10800); // 招
		putSpellMap("zhe", -10790); // 折
		putSpellMap("zhen", -10780); // 珍
		putSpellMap("zheng", -10764); // 争
		putSpellMap("zhi", -10587); // 只
		putSpellMap("zhong", -10544); // 中
		putSpellMap("zhou", -10533); // 周
		putSpellMap("zhu", -10519); // 珠
		putSpellMap("zhua", -10331); // 抓
		putSpellMap("zhuai", -10329); // 拽
		putSpellMap("zhuan", -10328); // 专
		putSpellMap("zhuang", -10322); // 装
		putSpellMap("zhui", -10315); // 追
		putSpellMap("zhun", -10309); // 准
		putSpellMap("zhuo", -10307); // 捉
		putSpellMap("zi", -10296); // 资
		putSpellMap("zong", -10281); // 综
		putSpellMap("zou", -10274); // 邹
		putSpellMap("zu", -10270); // 租
		putSpellMap("zuan", -10262); // 钻
		putSpellMap("zui", -10260); // 嘴
		putSpellMap("zun", -10256); // 尊
		putSpellMap("zuo", -10254); // 昨
	}
	
	/**
	 * Adds or replaces the fallback spelling for one char at runtime; it is used only when the
	 * range table returns nothing for that char.
	 */
	public static void putUncommonWord(char cnWord, String spell) {
		uncommonWordsMap.put(new Character(cnWord), spell);
	}
	
	
	/**
	 * Encodes one char in GBK and returns its bytes as a signed 16-bit value; 0 means "not
	 * convertible" and callers copy such chars through unchanged.
	 */
	public static int getCnAscii(char cn) {
		byte[] bytes = null;
		try {
			bytes = (String.valueOf(cn)).getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			return 0;
	
		}
		if (bytes == null || bytes.length == 0 || bytes.length > 2) {
			return 0;
		}
		if (bytes.length == 1) {
			// A single-byte result is ASCII (0..127) and is returned as is; it can be 0 only for
			// the NUL char, which callers then treat as unconvertible.
			return bytes[0];
		} 
		else {
			if (bytes.length == 2) {
				
			// Java bytes are signed, so adding 256 turns a lead byte such as -80 into 176; this
			// holds only because both GBK bytes of a Chinese char have the high bit set.
			int hightByte = 256 + bytes[0];
			int lowByte = 256 + bytes[1];
			// Subtracting 65536 puts double-byte codes in the negative range. Example: bytes
			// -80,-95 become 176 and 161, 256*176+161 = 45217, minus 65536 = -20319, the first
			// table entry.
			return (256 * hightByte + lowByte) - 256 * 256 ;
			} else {
				return 0;
			}
		}
	}
	
	/**
	 * Maps a getCnAscii value to a syllable by finding the table range that holds it; positive
	 * values below 160 come back as the char itself.
	 */
	public static String getSpellByAscii(int ascii) {
		if (ascii > 0 && ascii < 160) {
			return String.valueOf((char)ascii);
		}
		// Values outside the table's span give an empty string, so getSpell falls back to the
		// per-char map; the upper bound -10247 sits a little past the last start, -10254.
		if (ascii < -20319 || ascii > -10247) {
			return ("");
		}
		String spell = null;
		String spellPrevious = null;
		int asciiRangPrevious = -20319;
		// The scan depends on spellMap keeping insertion order (LinkedHashMap) and on initialize
		// adding entries in rising numeric order; out-of-order entries would break the range
		// search.
		for (Iterator it = spellMap.keySet().iterator(); it.hasNext();) {
			spell = (String)it.next();
			Integer asciiRang = (Integer)spellMap.get(spell);
			if (asciiRang != null) {
				// A value lies in the range of the previous entry when it is at least that entry's
				// start and below the current start. Example: -20310 is at least -20317 ("’ai")
				// and below -20304, so "’ai" is returned.
				if (ascii >= asciiRangPrevious && ascii < asciiRang.intValue()) {
					// spellPrevious is null only at the first entry; a value equal to -20319 fails
					// the first test, so this branch returns the first key only in that null case.
					return spellPrevious == null ? spell : spellPrevious;
				} else {
					spellPrevious = spell;
					asciiRangPrevious = asciiRang.intValue();
				}
			}
		}
		// the last range has no following entry to close it
		if (spellPrevious != null && ascii >= asciiRangPrevious) {
			// Values from -10254 up to -10247 come out as the last syllable, "zuo".
			return spellPrevious;
		}
		return ("");
	}
	
	/**
	 * Converts each char to its syllable, or to its first letter when onlyFirstSpell is set. Input
	 * is trimmed first; null gives null, and an empty string gives "".
	 */
	public static String getSpell(String cnStr, boolean onlyFirstSpell) {
		if (cnStr == null) {
			return null;
		}
		char[] chars = cnStr.trim().toCharArray();
		StringBuffer sb = new StringBuffer();
		int len = chars.length;
		for (int i = 0; i < len; i++){
			int ascii = getCnAscii(chars[i]);
			// Chars that do not fit in two GBK bytes, or that give 0, are kept as they are.
			if (ascii == 0) {
				sb.append(chars[i]);
			} else {
				String spell = getSpellByAscii(ascii);
				if (spell == null || spell.length() == 0) {
					// Fallback lookup for chars the range table cannot place.
					spell = (String)uncommonWordsMap.get(new Character(chars[i]));
				}
				if (spell != null && spell.length() != 0) {
					if (onlyFirstSpell) {
						// For a spelling that starts with ’, substring(1,2) takes the letter after
						// the mark, so "’ai" gives "a".
						sb.append(spell.startsWith("’") ? spell.substring(1, 2)
							: spell.substring(0, 1));
					} else {
						sb.append(spell);
					}
				} else {
					// Chars that have no spelling anywhere are kept unchanged, so the output can
					// mix letters and Chinese.
					sb.append(chars[i]);
				}
			}
		}
		return sb.toString();
	}
	
}
