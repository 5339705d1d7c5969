/*
 * Static JSON helpers around one shared Jackson ObjectMapper that a static block configures once.
 * Conversions between beans, bytes, strings, maps, lists and files all go through that mapper, log
 * failures and return null instead of throwing, so a null result can mean either bad input or a
 * JSON null. setMapper swaps the shared mapper for every later call.
 */
package com.jaltatia.ignite.jeelib.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonUtils {

	/**
	 * Shared by all threads and all methods; the static block configures it before any method can
	 * run.
	 */
	private static ObjectMapper mapper = new ObjectMapper();
	private static Logger logger = LoggerFactory.getLogger(JsonUtils.class);

	static {
		// Lenient reading: an empty string maps to null for object targets, raw control characters
		// inside strings are accepted, and a single value is read as a one-element array or
		// collection when one is expected.
		mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
		mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
		mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
		// Writing is compact, empty beans serialize as {} instead of failing, and null properties
		// are omitted.
		mapper.configure(SerializationFeature.INDENT_OUTPUT, false);
		mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

        SimpleModule simpleModule = new SimpleModule();
        // Both Long and long are written as JSON strings, so 1234567890123 becomes
        // "1234567890123".
        simpleModule.addSerializer(Long.class, ToStringSerializer.instance);
        simpleModule.addSerializer(Long.TYPE, ToStringSerializer.instance);
        mapper.registerModule(simpleModule);
    }

	public static byte[] bean2Bytes(Object obj) {
		try {
			return mapper.writeValueAsBytes(obj);
		} catch (JsonProcessingException e) {
			logger.warn("fail to transfer bean to bytes",e);
		}
		return null;
	}

	public static String bean2Json(Object obj) {
		try {
			return mapper.writeValueAsString(obj);
		} catch (JsonProcessingException e) {
			logger.warn("fail to transfer bean to Json",e);
		}
		return null;
	}

	/**
	 * T is inferred from the caller and cast without a check, so a target type unlike clazz fails
	 * with ClassCastException at the call site; parse failures here are logged only at debug
	 * level.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T bytes2Bean(byte[] buf, Class<?> clazz) {
		try {
			return (T) mapper.readValue(buf, clazz);
		} catch (IOException e) {
			logger.debug("Parse bytes message exception .", e);
			return null;
		}
	}

	/**
	 * For example, List.class with User.class gives the type List<User>, which json2list uses so
	 * elements become beans rather than maps.
	 */
	public static JavaType getCollectionType(Class<?> collectionClass, Class<?> elementClass) {
		return mapper.getTypeFactory().constructParametricType(collectionClass, elementClass);
	}

	public static ObjectMapper getMapper() {
		return mapper;
	}

	public static Map<String, Object> json2Map(String json) {
		// The anonymous subclass keeps the HashMap<String, Object> type at runtime; nested objects
		// and arrays come back as Jackson's default maps and lists.
		TypeReference<HashMap<String, Object>> typeRef = new TypeReference<HashMap<String, Object>>() {
		};

		try {
			return mapper.readValue(json, typeRef);
		} catch (IOException e) {
			logger.warn("fail to transfer json to map .",e);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T> T json2bean(String json, Class<?> clazz) {
		try {
			return (T) mapper.readValue(json, clazz);
		} catch (IOException e) {
			logger.warn("Parse json message exception .", e);
			return null;
		}
	}

	public static List<? extends Object> json2list(String json,Class<?> beanClazz) {
		JavaType javaType  = getCollectionType(List.class,beanClazz);
		try {
			return mapper.readValue(json, javaType);
		} catch (IOException e) {
			logger.warn("fail to transfer json to list .",e);
		}
		return null;
	}

	/**
	 * convertValue reports problems as unchecked exceptions, so this method and object2bean catch
	 * Exception rather than IOException.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T map2Bean(Map map, Class<?> clazz) {
		try {
			return (T) mapper.convertValue(map, clazz);
		} catch (Exception e) {
			logger.warn("Parse json map exception .", e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T object2bean(Object object, Class<?> clazz) {
		try {
			return (T) mapper.convertValue(object, clazz);
		} catch (Exception e) {
			logger.warn("Parse json object exception .", e);
			return null;
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T readFile(File file, Class<?> clazz) {
		try {
		    return (T) mapper.readValue(file, clazz);
		} catch (IOException e) {
			logger.warn("Parse json message exception .", e);
			return null;
		}
	}

	/**
	 * Replaces the mapper for every later call; the settings from the static block are not applied
	 * to the new one.
	 */
	public static void setMapper(ObjectMapper mapper) {
		JsonUtils.mapper = mapper;
	}

	/**
	 * 注入BeanSerializerModifier，改变null值String属性的Json序列化行为（默认输出"",不输出null）
	 *
	 */
	private static class MyBeanSerializerModifier extends BeanSerializerModifier {

		/**
		 * One shared instance serves every String property; it ignores its arguments and writes an
		 * empty string.
		 */
		private JsonSerializer<Object> _nullStringJsonSerializer = new JsonSerializer<Object>() {

			@Override
			public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
				jgen.writeString("");
			}
		};

		/**
		 * Edits the writers in place and returns the same list; only properties whose declared
		 * type is exactly String get the empty-string null serializer.
		 */
		@Override
		public List<BeanPropertyWriter> changeProperties(SerializationConfig config, BeanDescription beanDesc,  List<BeanPropertyWriter> beanProperties) {
			for (int i = 0; i < beanProperties.size(); i++) {
				BeanPropertyWriter beanProperty = beanProperties.get(i);
				if (isStringType(beanProperty)) {
					beanProperty.assignNullSerializer(defaultNullArrayJsonSerializer());
				}
			}
			return beanProperties;
		}

		protected JsonSerializer<Object> defaultNullArrayJsonSerializer() {
			return _nullStringJsonSerializer;
		}

		/**
		 * 根据属性类型判断属性是否是String类型
		 */
		protected boolean isStringType(BeanPropertyWriter beanProperty) {
			return beanProperty.getPropertyType().equals(String.class);
		}
	}

}
