package com.telvavia.cookapp.entity;

//第二次注册 挂菜的实体
public class RegisterTwoInfo {
}
