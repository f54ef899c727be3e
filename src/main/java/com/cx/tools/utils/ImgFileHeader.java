/*
 * Holds the three fields parsed from an encrypted file's ';'-separated plaintext header; fields
 * absent from the header stay null.
 */
package com.cx.tools.utils;

public class ImgFileHeader {
    public String imgDecryptPath;
    public String addDateTime;
    public String sourceFileName;

    @Override public String toString() {
        return "ImgFileHeader{" +
                "imgDecryptPath='" + imgDecryptPath + '\'' +
                ", add_dateTime='" + addDateTime + '\'' +
                ", sourceFileName='" + sourceFileName + '\'' +
                '}';
    }
}
