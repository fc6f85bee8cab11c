// Stand-in for protobuf-javalite's MessageInfoFactory (package-private in com.google.protobuf, and
// protobuf is not on this build's path), which CompositeMessageFactory copies: which message classes a
// factory knows, and the schema info it makes for one.
package app.di;

public interface MessageFactory {
    boolean supports(Class clazz);

    Message create(Class clazz);
}
