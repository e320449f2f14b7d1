package com.dornemex.portal.biz.common.exception.conf;

import com.dornemex.portal.biz.common.exception.model.Err;
import com.dornemex.portal.biz.common.exception.model.ErrDesc;
import com.dornemex.portal.biz.common.exception.model.ErrLevelEnum;
import com.dornemex.portal.biz.common.exception.model.ErrMsg;
import com.dornemex.portal.biz.common.exception.model.ErrSuggest;
import com.dornemex.portal.biz.common.json.I18NField;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 错误配置登记表：各模块的 *ErrConfig 子类在静态块中用 putError 登记错误码
 */
public class ErrConfig {

	private static final Map<String, Err> ERRORS = new ConcurrentHashMap<String, Err>();

	static {
		// 未知错误
		putError("001", new Err("001", new ErrMsg("Unknown error", "未知错误", "未知錯誤"),
				new ErrDesc("Unknown error", "未知错误", "未知錯誤"), ErrLevelEnum.SYSTEM,
				new ErrSuggest[] {new ErrSuggest("Please contact system manager", "请联系管理员处理", "請聯繫管理員處理")}));
		// 门户自身的错误码只以字符串常量引用，需在此加载其登记类
		try {
			Class.forName(PortalErrConfig.class.getName());
		} catch (ClassNotFoundException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	protected static void putError(String code, Err err) {
		ERRORS.put(code, err);
	}

	public static boolean isExisted(String code) {
		return code != null && ERRORS.containsKey(code);
	}

	/**
	 * 返回登记错误的副本，调用方可设置上下文参数而不影响登记表
	 */
	public static Err getError(String code) {
		Err err = code == null ? null : ERRORS.get(code);
		return err == null ? null : copy(err);
	}

	/**
	 * Copies the registered error from its fields: Err.clone reads the texts through the getters, which merge them
	 * in place (each read adds a blank), so the registered texts would change on every use.
	 */
	private static Err copy(Err err) {
		Err copy = new Err();
		try {
			for (Field field : Err.class.getDeclaredFields()) {
				field.setAccessible(true);
				Object value = field.get(err);
				if (value instanceof ErrSuggest[]) {
					ErrSuggest[] suggests = ((ErrSuggest[]) value).clone();
					for (int i = 0; i < suggests.length; i++) {
						suggests[i] = (ErrSuggest) text(suggests[i]);
					}
					value = suggests;
				} else if (value instanceof I18NField) {
					value = text((I18NField) value);
				}
				field.set(copy, value);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return copy;
	}

	private static I18NField text(I18NField text) throws ReflectiveOperationException {
		return text.getClass().getConstructor(String.class, String.class, String.class).newInstance(text.getEn(), text.getZh_CN(), text.getZh_TW());
	}
}
