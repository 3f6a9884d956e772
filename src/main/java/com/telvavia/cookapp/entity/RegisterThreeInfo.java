package com.telvavia.cookapp.entity;

//第三次注册 资格证管理的实体
public class RegisterThreeInfo {
}
