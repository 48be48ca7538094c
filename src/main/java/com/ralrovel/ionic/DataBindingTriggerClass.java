package com.ralrovel.ionic;

/**
 * 文件生成触发器 ，该类用于生成databinding需要的类
 */
public class DataBindingTriggerClass {


}
