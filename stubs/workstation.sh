#!/usr/bin/env bash
# Stand-in for the author's workstation. The programs name fixed project folders under /home/user
# and /home/devuser and the JDK under /usr/lib/jvm/java-8-oracle and the home folders; this lays
# out one work folder, target/workstation, as the author's project folder, and points each of
# those paths at it or at this machine's JDK. Run as root after the build; it can be run again.
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
work="$root/target/workstation"
classes="$root/target/classes"

mkdir -p "$work/src/Programs" "$work/bin" "$work/build/classes"
cp "$root"/src/main/java/Programs/*.java "$work/src/Programs/"
for folder in src bin build/classes; do
    cp -r "$classes"/. "$work/$folder/"
done
java -cp "$classes" Programs.HelloClassAsString > "$work/src/MyHelloClass.java"

for project in /home/user/workspace/eJVol17P /home/user/workspace/project /home/user/NetBeansProjects/eJVolu17P \
        /home/devuser/workspace/eJVol17P /home/devuser/NetBeansProjects/eJVolu17P; do
    mkdir -p "$(dirname "$project")"
    ln -sfn "$work" "$project"
done

jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for folder in /usr/lib/jvm/java-8-oracle /home/user/jdk1.8.0_101 /home/devuser/jdk1.8.0_101; do
    mkdir -p "$(dirname "$folder")"
    ln -sfn "$jdk" "$folder"
done
