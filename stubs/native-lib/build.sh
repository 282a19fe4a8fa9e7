# Builds the native-lib stand-in into the folder given ($1), which the tests and the start command
# put on java.library.path.
set -e
out=${1:-target/native}
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libnative-lib.so" "$(dirname "$0")/native-lib.c"
