// Stand-in for protobuf-javalite's MessageInfo (package-private in com.google.protobuf): the schema info
// of one message class that a MessageFactory makes. CompositeMessageFactory only hands it on.
package app.di;

public interface Message {
}
