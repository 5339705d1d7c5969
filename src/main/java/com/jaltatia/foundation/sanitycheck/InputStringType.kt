package com.jaltatia.foundation.sanitycheck

/**
 * Values reach the native check by ordinal, so reordering or inserting entries changes the meaning
 * of every later value.
 */
enum class InputStringType {
    ANY_TYPE_STRING,        //任意类型

    WIRELESS_PASSWORD,      //Wi-Fi/隔空设置密码
    DEVICE_PASSWORD,        //本地设备管理密码
    DEVICE_NEW_PASSWORD,    //本地设备管理新密码
    CONFIRM_PASSWORD,
    CLOUD_PASSWORD,         //云账号密码

    ANY_TYPE_NAME,          //任意类型名称

    EMAIL_OR_PHONE,         //邮箱或者手机号
    DHCP_HOSTNAME,          //DHCP客户端列表主机名

    NAS_SECURITY_NAME_OR_PWD,   //USB高级安全名称或密码
    SSID,                   //网络名称
    DEVICE_NAME,            //设备重命名名称
    SECURITY_CODE,          // 高级安全。安全码
    EMAIL_LANDLINE_OR_PHONE_NUMBER,// 电子邮箱地址、座机电话、手机号
    UTF8_STRING,//UTF-8编码字符串
    VERIFICATION_CODE,
    GROUP_NAME              //分组名称
}
