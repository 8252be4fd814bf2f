package net;

public enum HttpMethod {
    Get, Post
}
