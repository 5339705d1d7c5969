package com.jaltatia.ignite.jeelib.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class IOUtils {

    public static final Charset UTF8 = StandardCharsets.UTF_8;
}
