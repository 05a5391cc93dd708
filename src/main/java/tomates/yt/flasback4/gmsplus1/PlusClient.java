// Stands in for the +1 service client that a connection for an account gives.
package tomates.yt.flasback4.gmsplus1;

public final class PlusClient {
}
