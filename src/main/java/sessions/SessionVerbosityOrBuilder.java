/*
 * Protobuf read interface shared by the SessionVerbosity message and its builder.
 */
package sessions;

import com.google.protobuf.MessageLiteOrBuilder;

public interface SessionVerbosityOrBuilder extends MessageLiteOrBuilder {}
